// Stand-in for the video API server, which cannot be had here: a small working server on a
// loopback port that answers the app's Api and Api2 calls from a shipped catalogue
// (stubs/catalogue.json), filtering, ordering and paging for real, and serves the video,
// thumbnail and icon files that its URLs name.
package stubs

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class VideoApiStub(val catalogue: Catalogue = load(), port: Int = 0) {
    class Category(val id: Int = 0, val name: String = "")
    class Language(val id: Int = 0, val name: String = "")
    class Video(
        val id: Int = 0, val name: String = "", val category: Int = 0, val language: Int = 0,
        val uploaded: Int = 0, val views: Int = 0, val size: Int = 0
    )
    class Catalogue(
        val shuffle: String = "", val allLanguages: String = "",
        val categories: List<Category> = listOf(), val languages: List<Language> = listOf(),
        val videos: List<Video> = listOf()
    )

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    /** Where the feed goes on: the index of the next video it answers. */
    private var feedCursor = 0

    /** Paths of the requests answered so far, with their query, oldest first. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
    }

    fun start(): VideoApiStub = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        requests.add(exchange.requestURI.toString())
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        when {
            path == "/feed" -> json(exchange, mapOf("feeds" to feed(query["count"]?.toIntOrNull() ?: 0)))
            path == "/categories" -> json(exchange, mapOf("data" to catalogue.categories.map {
                mapOf("id" to it.id, "name" to it.name, "icon" to "${url}files/cat_${it.id}.png", "custom" to catalogue.shuffle)
            }))
            path == "/languages" -> json(exchange, mapOf("data" to mapOf("video_categories" to catalogue.languages.map {
                mapOf("id" to it.id, "name" to it.name, "all" to catalogue.allLanguages)
            })))
            path == "/videos" -> json(exchange, mapOf("data" to search(query).map {
                mapOf("name" to it.name, "video" to videoUrl(it), "thumb" to thumbUrl(it),
                    "view_counter" to it.views, "file_size" to "${it.size / 1024} KB")
            }))
            path.startsWith("/files/") -> file(exchange, path.removePrefix("/files/"))
            else -> exchange.sendResponseHeaders(404, -1)
        }
    }

    /** The next count videos of the catalogue, going on from the last call and wrapping round. */
    @Synchronized
    private fun feed(count: Int): List<Map<String, Any>> {
        val videos = catalogue.videos
        if (videos.isEmpty()) return listOf()
        return (0 until count).map {
            val video = videos[(feedCursor + it) % videos.size]
            mapOf("ugcSoundPhotoId" to video.id.toString(),
                "main_mv_urls" to listOf(mapOf("url" to videoUrl(video))),
                "cover_thumbnail_urls" to listOf(mapOf("url" to thumbUrl(video))))
        }.also { feedCursor = (feedCursor + count) % videos.size }
    }

    /**
     * Videos whose name holds search (any case), of the category and language asked for (0 = any),
     * in the type's order, PAGE_SIZE a page; pages 0 and 1 are both the first.
     */
    private fun search(query: Map<String, String>): List<Video> {
        val text = query["search"] ?: ""
        val category = query["category_id"]?.toIntOrNull() ?: 0
        val language = query["language_id"]?.toIntOrNull() ?: 0
        val found = catalogue.videos.filter {
            it.name.contains(text, ignoreCase = true) &&
                (category == 0 || it.category == category) && (language == 0 || it.language == language)
        }
        val ordered = when (query["type"] ?: "") {
            "popular" -> found.sortedByDescending { it.views }
            "random" -> found.shuffled()
            else -> found.sortedByDescending { it.uploaded }
        }
        val page = maxOf(query["page"]?.toIntOrNull() ?: 1, 1)
        return ordered.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
    }

    private fun videoUrl(video: Video) = "${url}files/${video.id}.mp4"

    private fun thumbUrl(video: Video) = "${url}files/${video.id}.jpg"

    /** A catalogue file's bytes: a video has its catalogue size, a thumbnail or icon 256 bytes. */
    fun fileBytes(name: String): ByteArray? {
        val id = name.substringBefore(".")
        val size = when {
            name.endsWith(".mp4") -> catalogue.videos.find { it.id.toString() == id }?.size
            name.endsWith(".jpg") -> catalogue.videos.find { it.id.toString() == id }?.let { 256 }
            name.endsWith(".png") -> catalogue.categories.find { "cat_${it.id}" == id }?.let { 256 }
            else -> null
        } ?: return null
        val bytes = ByteArray(size) { (it * 31 + name.hashCode()).toByte() }
        if (name.endsWith(".mp4")) wavHeader(size).copyInto(bytes)
        return bytes
    }

    /**
     * A video's bytes are a PCM stream (8-bit mono, 8 kHz, in a WAV container), which
     * the app's player can play through without a video decoder, which Robolectric has none of.
     */
    private fun wavHeader(size: Int): ByteArray = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(size - 8).put("WAVEfmt ".toByteArray()).putInt(16)
        .putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
        .put("data".toByteArray()).putInt(size - 44).array()

    private fun file(exchange: HttpExchange, name: String) {
        val bytes = fileBytes(name)
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1)
        } else {
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    private fun json(exchange: HttpExchange, body: Any) {
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        const val PAGE_SIZE = 5

        /** The catalogue shipped beside this file. */
        fun load(): Catalogue = InputStreamReader(VideoApiStub::class.java.getResourceAsStream("/catalogue.json")!!)
            .use { Gson().fromJson(it, Catalogue::class.java) }

        /** Runs the server on the port given (or a free one) until the process is stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val stub = VideoApiStub(port = args.firstOrNull()?.toInt() ?: 0).start()
            println("Video API stand-in at ${stub.url}")
        }
    }
}
