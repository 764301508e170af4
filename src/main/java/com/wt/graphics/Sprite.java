package com.wt.graphics;

/**
 * An entry of SpriteRenderer's sprite pool. The pool only creates these; nothing reads them.
 */
final class Sprite {
}
