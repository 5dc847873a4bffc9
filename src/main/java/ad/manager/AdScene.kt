/*
 * Scenes keying recorded native ads and CTA animators; ANY is never recorded.
 */
package ad.manager

enum class AdScene {
    ANY, READ_AD, GOOD_AD
}
