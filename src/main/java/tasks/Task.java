package tasks;

/**
 * One backend call, kept so that it can be sent again (for example after the PIN screen). Callers
 * write the call in run() or in execute(); each of the two starts the other.
 */
public abstract class Task {

    public void run() {
        execute();
    }

    public void execute() {
        run();
    }
}
