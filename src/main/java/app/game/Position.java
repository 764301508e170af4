package app.game;

final class Position {
    final GameScreen owner;

    public int x;
    public int y;

    public Position(GameScreen screen, int x, int y) {
        owner = screen;
        this.x = x;
        this.y = y;
    }

    /**
     * The bounds are inclusive, so x equal to gridCols or y equal to gridRows counts as inside.
     */
    public final boolean isOutside() {
        return x < 0 || x > owner.gridCols || y < 0 || y > owner.gridRows;
    }

    public final boolean isSamePosition(Position pos) {
        return pos.x == x && pos.y == y;
    }
}
