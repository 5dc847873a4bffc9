package app.config;

/** Pages of the genre board that its buttons open (through app.UiRouter.openView). */
public enum P_ThkBoard {
    /** The book search page. */
    Search,
    /** The genre (category) page. */
    Genre
}
