package app.game;

/**
 * Holds an index and two positions. All fields are public and can change.
 */
final class MoveLink {
    final GameScreen owner;

    public int index;
    public Position from;
    public Position to;

    public MoveLink(GameScreen screen, int index, Position from, Position to) {
        owner = screen;
        this.index = index;
        this.from = from;
        this.to = to;
    }
}
