/*
 * Enum with three media categories: image, video and audio.
 */
package app.media

enum class MediaKind { Image, Video, Audio }
