/*
 * Holds a track's name, audio URL and image URL, and can be serialized as a Java Serializable.
 */
package com.garrilix.common.music

import java.io.Serializable

data class MusicData(val musicName: String, val musicUrl: String, val imageUrl: String): Serializable
