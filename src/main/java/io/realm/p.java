/*
 * Orders and compares instances by the nullable Long returned from b(). compareTo puts null first,
 * equals treats two nulls or two equal values as equal, and hashCode gives 0 for null so it agrees
 * with equals.
 */
package io.realm;

public abstract class p implements Comparable<p> {

    /**
     * Package-private, so only classes in io.realm can extend p.
     */
    p() {
    }

    public abstract Long b();

    /**
     * Example: null against 5 gives -1, 5 against null gives 1, and 3 against 7 defers to
     * Long.compareTo, which is negative.
     */
    @Override
    public final int compareTo(p another) {
        Long thisValue = b();
        Long otherValue = another.b();
        if (thisValue == null) {
            return otherValue == null ? 0 : -1;
        }
        return otherValue == null ? 1 : thisValue.compareTo(otherValue);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof p)) {
            return false;
        }
        Long thisValue = b();
        Long otherValue = ((p) object).b();
        return (thisValue == null ? otherValue == null
                : thisValue.equals(otherValue));
    }

    @Override
    public final int hashCode() {
        Long value = b();
        return value == null ? 0 : value.hashCode();
    }

}
