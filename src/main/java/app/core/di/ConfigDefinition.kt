package app.core.di

import app.core.config.ImageCache

/**
 * Ignores both parameters; the one connectivity receiver that every screen registers.
 */
internal object ConfigDefinition : (Any, Any) -> ImageCache {
    override fun invoke(p1: Any, p2: Any): ImageCache = ImageCache()
}
