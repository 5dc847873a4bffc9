/*
 * Scenes keying recorded banner ads; ANY attaches without recording.
 */
package ad.manager

enum class BannerAdScene {
    ANY, READ_AD
}
