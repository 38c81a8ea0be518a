package com.syvinor.hindiapp.adapter

/**
 * Receives the position of a tapped list item.
 */
interface AdapterListener {
    fun OnItemClick(position: Int)
}
