/*
 * Adds no behaviour: it passes the Application to AndroidViewModelFactory, which builds view
 * models that take an Application constructor.
 */
package app.reader;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

public class ReaderViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

    public ReaderViewModelFactory(Application application) {
        super(application);
    }

}
