package app.guards;

public final class Guards {
    private Guards() {
    }

    public static void notNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
