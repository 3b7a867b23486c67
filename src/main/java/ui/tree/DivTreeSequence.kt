/*
 * Exposes a Div tree as a lazy depth-first sequence in which a node is yielded before its
 * descendants. An optional predicate decides, for nodes with children, whether that node and its
 * subtree are visited at all. An optional function runs on such a node once all of its children
 * have been handed out. Each iterator call starts a fresh stack-based walk from root, so the
 * sequence can be iterated more than once.
 */
package ui.tree

import div.Div

class DivTreeSequence private constructor(
    private val root: Div,
    private val predicate: ((Div) -> Boolean)?,
    private val function: ((Div) -> Unit)?,
    private val maxDepth: Int = Int.MAX_VALUE,
) : Sequence<Div> {

    constructor(root: Div) : this(root, null, null)

    /**
     * Returns a new sequence and leaves this one unchanged; chain it with withFunction to set
     * both.
     */
    fun withPredicate(predicate: (Div) -> Boolean): DivTreeSequence {
        return DivTreeSequence(root, predicate, function, maxDepth)
    }

    fun withFunction(function: (Div) -> Unit): DivTreeSequence {
        return DivTreeSequence(root, predicate, function, maxDepth)
    }

    override fun iterator(): Iterator<Div> {
        return TreeIterator(root)
    }

    private inner class TreeIterator(private val root: Div) : AbstractIterator<Div>() {
        /**
         * Holds one Step per node on the current path, and its size is the depth that is compared
         * with maxDepth.
         */
        private val stack = ArrayDeque<Step>()

        init {
            stack.addLast(createStep(root))
        }

        // depth-first walk: descends into non-leaf children while the stack is below maxDepth
        private fun nextNode(): Div? {
            val step = stack.lastOrNull() ?: return null
            // A null from advance means the top step is finished, so it is popped and the walk
            // resumes with the parent's next child.
            return when (val node = step.advance()) {
                null -> {
                    stack.removeLast()
                    nextNode()
                }

                step.item -> node
                else -> {
                    // A leaf child, or any child met while the stack already holds maxDepth steps,
                    // is returned as is without consulting predicate; with maxDepth 1 the walk
                    // yields only the root and its direct children.
                    if (!node.isLeaf && stack.size < maxDepth) {
                        stack.addLast(createStep(node))
                        nextNode()
                    } else {
                        node
                    }
                }
            }
        }

        private fun createStep(node: Div): Step {
            // A node without children gets a SingleStep, which yields it once and never consults
            // predicate or function.
            return if (node.hasChildren) {
                ChildrenStep(node, predicate, function)
            } else {
                SingleStep(node)
            }
        }

        override fun computeNext() {
            nextNode()?.let {
                setNext(it)
            } ?: done()
        }
    }

    private interface Step {
        val item: Div
        fun advance(): Div?
    }

    private class SingleStep(override val item: Div) : Step {
        private var visited = false

        override fun advance(): Div? {
            return if (visited) {
                null
            } else {
                visited = true
                item
            }
        }
    }

    private class ChildrenStep(
        override val item: Div,
        private val predicate: ((Div) -> Boolean)?,
        private val function: ((Div) -> Unit)?,
    ) : Step {
        private var started: Boolean = false
        private var children: List<Div>? = null
        private var childIndex: Int = 0

        override fun advance(): Div? {
            if (!started) {
                // A rejected node returns null before started is set, so the parent pops this step
                // and neither the node, its children nor function are reached.
                if (predicate == null || predicate.invoke(item)) {
                    started = true
                    return item
                }
                return null
            }
            // childrenOf is read once, on the first child request, and then reused.
            val children0 = children ?: item.childrenOf.also { children = it }
            if (childIndex < children0.size) {
                return children0[childIndex++]
            }
            // This runs only after every child has been returned and the consumer asks for more,
            // so ending iteration earlier skips it.
            function?.invoke(item)
            return null
        }
    }
}
