// Stand-in for the support FragmentActivity: getSupportFragmentManager() wraps the framework fragment manager.
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;

public class FragmentActivity extends Activity {

    /** Returns the fragment manager. */
    public Manager getSupportFragmentManager() {
        // Wraps the framework manager; the support library has its own FragmentManager instead.
        return new Manager(getFragmentManager());
    }

    /** Wraps a framework FragmentManager. */
    public static class Manager {
        private final android.app.FragmentManager manager;

        Manager(android.app.FragmentManager manager) {
            this.manager = manager;
        }

        /** Begins a transaction. */
        public Transaction beginTransaction() {
            return new Transaction(manager.beginTransaction());
        }
    }

    /** Wraps a framework FragmentTransaction. */
    public static class Transaction {
        private final android.app.FragmentTransaction transaction;

        Transaction(android.app.FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        /** Adds a fragment to a container. */
        public Transaction add(int containerId, Fragment fragment) {
            transaction.add(containerId, fragment);
            return this;
        }

        /** Commits. */
        public int commit() {
            return transaction.commit();
        }
    }
}
