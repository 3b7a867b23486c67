/*
 * Checks DivTreeSequence on a four-node tree for pre-order output, a callback per container after
 * its subtree, and predicate pruning.
 */
package ui.tree

import div.Div

import org.junit.Assert.assertEquals
import org.junit.Test

class DivTreeSequenceTest {

    // the class comment's example: A has children B (a leaf) and C, and C has child D
    private val b = Div()
    private val d = Div()
    private val c = Div(listOf(d))
    private val a = Div(listOf(b, c))

    @Test
    fun walksPreOrderAndRunsFunctionAfterSubtree() {
        val finished = mutableListOf<Div>()
        val walk = DivTreeSequence(a).withFunction { finished += it }
        assertEquals(listOf(a, b, c, d), walk.toList())
        // Leaves b and d never reach the function, and c finishes before a, after its own subtree.
        assertEquals(listOf(c, a), finished)
        // A second walk yields the same nodes.
        assertEquals(listOf(a, b, c, d), walk.toList())
    }

    @Test
    fun falsePredicateDropsNodeWithItsSubtree() {
        val finished = mutableListOf<Div>()
        val walk = DivTreeSequence(a).withPredicate { it !== c }.withFunction { finished += it }
        // Rejecting c also drops its child d.
        assertEquals(listOf(a, b), walk.toList())
        assertEquals(listOf(a), finished)
    }

    @Test
    fun rootWithoutChildrenIsYieldedOnce() {
        val empty = Div(emptyList())
        // The root is yielded even though the predicate rejects everything.
        assertEquals(listOf(empty), DivTreeSequence(empty).withPredicate { false }.toList())
    }
}
