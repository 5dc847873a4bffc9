/*
 * Bundles a list of tags under a string group id and a group name.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class Step3TagGroup(val groupId: String, val groupName: String, val tags: ArrayList<Step3Tag>)
