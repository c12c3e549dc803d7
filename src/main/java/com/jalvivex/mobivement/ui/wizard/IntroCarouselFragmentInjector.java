/*
 * Dagger member injector for IntroCarouselFragment whose static helper writes the supplied
 * ServerUrls straight into the fragment's urlProvider field.
 */
package com.jalvivex.mobivement.ui.wizard;

import dagger.MembersInjector;

import app.remote.ServerUrls;

public abstract class IntroCarouselFragmentInjector implements MembersInjector<IntroCarouselFragment> {
  public static void injectUrlProvider(IntroCarouselFragment instance, ServerUrls urlProvider) {
    instance.urlProvider = urlProvider;
  }
}
