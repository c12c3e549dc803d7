/*
 * Dagger member injector for LegalsTextView that assigns the supplied ServerUrls to the view's
 * urlProvider field.
 */
package com.jalvivex.mobivement.ui.wizard;

import dagger.MembersInjector;

import app.remote.ServerUrls;

public abstract class LegalsTextViewInjector implements MembersInjector<LegalsTextView> {
  public static void injectUrlProvider(LegalsTextView instance, ServerUrls urlProvider) {
    instance.urlProvider = urlProvider;
  }
}
