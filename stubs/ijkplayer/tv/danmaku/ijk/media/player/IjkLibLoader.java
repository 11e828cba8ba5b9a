/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkLibLoader, the hook for loading the
 * native libraries. The stand-in player loads none, so nothing calls it.
 */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName);
}
