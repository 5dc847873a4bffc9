/*
 * Creates one process-wide BookStore the first time getInstance is called.
 */
package app.novel.store;

/**
 * The local book repository under the name that the remote BookRepository and the purchase code
 * use. It is a BookRepository, so it can be handed to the DAO tasks in this package.
 */
public class BookStore extends BookRepository {

  public static volatile BookStore store;

  public static BookStore getInstance() {
    if (store == null) {
      synchronized (BookStore.class) {
        // Double-checked locking: the second null check, made under the lock, keeps two racing
        // first calls from building two stores.
        if (store == null) {
          store = new BookStore();
        }
      }
    }
    return store;
  }
}
