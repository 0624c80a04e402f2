/*
 * Keeps providers for three dependencies and has one static setter that writes a message store
 * straight into a fragment's protected field.
 */
package app.dashboard;

import javax.inject.Provider;

import app.core2.CustomerManager;
import app.core2.MessageDao;
import app.core2.SharedPreferencesManager;

public final class MessagesBaseFragmentMembersInjector
{
  private Provider<CustomerManager> customerManagerProvider;
  private Provider<MessageDao> messagesManagerProvider;
  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
  
  public static void setMessagesManager(MessagesBaseFragment instance, MessageDao messagesManager)
  {
    instance.messagesManager = messagesManager;
  }
}
