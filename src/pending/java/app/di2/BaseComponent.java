/*
 * Declares the two member-injection entry points the assembled component implements.
 */
package app.di2;

import app.gateway.PreferencesManager;
import state.ViewModelState;

public interface BaseComponent {
  void injectFirst(ViewModelState viewModelState);
  void injectSecond(PreferencesManager preferencesManager);
}
