package app.dashboard;

import inject.Provider2;

import app.core2.CustomerManager;
import managers.MessagesManager;
import app.core2.SharedPreferencesManager;

/**
 * Assigns messagesManager directly into the protected field, which same-package access allows.
 * Overwrites any existing value.
 */
public final class MessagesBaseFragmentMembersInjector
{
  private Provider2<CustomerManager> customerManagerProvider;
  private Provider2<MessagesManager> messagesManagerProvider;
  private Provider2<SharedPreferencesManager> sharedPreferencesManagerProvider;
  
  public static void setMessagesManager(MessagesBaseFragment paramMessagesBaseFragment, MessagesManager paramMessagesManager)
  {
    paramMessagesBaseFragment.messagesManager = paramMessagesManager;
  }
}
