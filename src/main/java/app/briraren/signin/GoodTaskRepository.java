/*
 * Holds no state of its own: instance is the same object as BonusTasks.INSTANCE, and the private
 * constructor keeps the class from being instantiated.
 */
package app.briraren.signin;

/**
 * The bonus-centre task repository as its callers name it: instance is BonusTasks, which keeps
 * the task list, the book cache and the completion checks.
 */
public final class GoodTaskRepository {

    public static final BonusTasks instance = BonusTasks.INSTANCE;

    private GoodTaskRepository() {
    }
}
