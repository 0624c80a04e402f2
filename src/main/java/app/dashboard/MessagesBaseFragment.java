/*
 * Abstract base fragment that gets its message store field filled in by the application's
 * dependency component as soon as it is constructed.
 */
package app.dashboard;

import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.fragments.BaseFragment;

import app.core2.MessageDao;

public abstract class MessagesBaseFragment
  extends BaseFragment
{
  protected MessageDao messagesManager;
  
  public MessagesBaseFragment()
  {
    BaseApplication.getInstance().getBaseComponent().inject(this);
  }
}
