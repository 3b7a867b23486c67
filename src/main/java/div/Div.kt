/*
 * An immutable tree node, where isLeaf, not the child count, tells a leaf from an empty container.
 */
package div

/**
 * A node of a tree: either a leaf, which holds no children, or a container, whose children may
 * also be none.
 */
class Div private constructor(val isLeaf: Boolean, val childrenOf: List<Div>) {

    /** A leaf. */
    constructor() : this(true, emptyList())

    /** A container of [children]. */
    constructor(children: List<Div>) : this(false, children)

    /**
     * False for both kinds when there are no children.
     */
    val hasChildren: Boolean
        get() = childrenOf.isNotEmpty()
}
