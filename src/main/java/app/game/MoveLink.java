package app.game;

/**
 * Holds a run direction (0 horizontal, 1 vertical) and the run's two end positions. All fields
 * are public and can change.
 */
final class MoveLink {
    final GameScreen owner;

    public int direction;
    public Position from;
    public Position to;

    public MoveLink(GameScreen screen, int direction, Position from, Position to) {
        owner = screen;
        this.direction = direction;
        this.from = from;
        this.to = to;
    }
}
