/*
 * Scene names for insert placements, with ANY first like the other scene enums.
 */
package ad.manager

enum class InsertAdScene {
    ANY, READ_IN_INSERT, READ_OUT_INSERT, OPEN_APP, READ_EVERY_FIVE_INSERT, GOOD_CENTER_OUT_INSERT
}
