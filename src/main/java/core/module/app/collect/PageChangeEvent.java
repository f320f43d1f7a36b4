/*
 * An immutable value built once with both indexes; it carries nothing else, and its fields can't
 * change after construction.
 */
package core.module.app.collect;

/**
 * A jump between pages of the collect screen: the page left and the page opened (pager indexes).
 */
public final class PageChangeEvent {
    public final int fromIndex;
    public final int toIndex;

    public PageChangeEvent(int fromIndex, int toIndex) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }
}
