/*
 * Holds static setters for Dagger member injection into UrlsManagementService. Each setter writes
 * one field directly, so those fields must stay visible to this package. The class is abstract and
 * has only static members, so it is never instantiated.
 */
package com.jalvivex.core.urlmgmt;

import dagger.MembersInjector;

import com.jalvivex.core.android.NotificationHolder;

import notifications.NotificationService;

import app.remote.ServerUrls;

import app.command.ComponentRegistry;

import app.settings.WhitelabelManager;

import storage.SmsStoreRegistry;

/**
 * Renaming or retyping a field in UrlsManagementService requires the matching setter here to
 * change too, or injection stops compiling.
 */
public abstract class UrlsManagementServiceMembersInjector implements MembersInjector {
  public static void injectForegroundNotificationHolder(UrlsManagementService instance,
      NotificationHolder foregroundNotificationHolder) {
    instance.foregroundNotificationHolder = foregroundNotificationHolder;
  }

  public static void injectNotificationService(UrlsManagementService instance,
      NotificationService notificationService) {
    instance.notificationService = notificationService;
  }

  public static void injectRemoteServiceProvider(UrlsManagementService instance,
      ComponentRegistry remoteServiceProvider) {
    instance.remoteServiceProvider = remoteServiceProvider;
  }

  public static void injectStorageProvider(UrlsManagementService instance,
      SmsStoreRegistry storageProvider) {
    instance.storageProvider = storageProvider;
  }

  public static void injectUrlProvider(UrlsManagementService instance, ServerUrls urlProvider) {
    instance.urlProvider = urlProvider;
  }

  public static void injectWhitelabelManager(UrlsManagementService instance,
      WhitelabelManager whitelabelManager) {
    instance.whitelabelManager = whitelabelManager;
  }
}
