package com.selsalix.activities

import java.util.LinkedHashSet

/**
 * File-private. The body is empty, so a call leaves the receiver unchanged.
 */
private fun <E> List<E>.addAll(elements: LinkedHashSet<String>) {

}
