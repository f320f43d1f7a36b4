package audio

/**
 * An audio file to play: a local path (source 1) or a remote url (source 0); duration in ms, null
 * while unknown.
 */
data class AudioInfo(val path: String, val source: Int, val duration: Int?)
