/*
 * An immutable value pairing a LoadState with an answer or an error message. It is made only
 * through the three factories, so each state carries just its own field and the other stays null.
 */
package core.common.app.network.state;

/**
 * A request's state with its answer or its error message.
 */
public final class Resource<T> {
    public final LoadState state;
    public final T data;
    public final String message;

    private Resource(LoadState state, T data, String message) {
        this.state = state;
        this.data = data;
        this.message = message;
    }

    /**
     * A loading value has neither data nor message, so observers must check state before reading
     * either field.
     */
    public static <T> Resource<T> loading() {
        return new Resource<>(LoadState.LOADING, null, null);
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(LoadState.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(String message) {
        return new Resource<>(LoadState.ERROR, null, message);
    }
}
