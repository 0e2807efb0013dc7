/*
 * Declares an interface with no members, so implementing it adds nothing but the type itself.
 */
package dalsanex.tingshu.mediaplay;

public interface PlaybackMarker
{
}
