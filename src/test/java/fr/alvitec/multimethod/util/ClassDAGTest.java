/*
 * Checks that ClassDAG.get returns, for a registered class at a given index, the BitSet of ids
 * added on that class and on its registered supertypes, whatever the order of the add calls. It
 * also checks that isPath follows links from a subtype to its supertype.
 */
package fr.alvitec.multimethod.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Iterator;

import org.junit.Test;

public class ClassDAGTest {

    static BitSet bits(int... ids) {
        BitSet set = new BitSet();
        for (int id : ids)
            set.set(id);
        return set;
    }

    @Test
    public void methodShowsOnItsClassAndSubtypesAddedBeforeOrAfter() {
        ClassDAG dag = new ClassDAG(2, 3);
        dag.add(Integer.class, 0, 1);
        dag.add(Number.class, 0, 0);
        dag.add(Long.class, 0, 2);
        assertEquals(bits(0), dag.get(Number.class, 0));
        // Integer was added before Number yet still inherits id 0, so get yields {0, 1}. Long
        // likewise yields {0, 2}.
        assertEquals(bits(0, 1), dag.get(Integer.class, 0));
        assertEquals(bits(0, 2), dag.get(Long.class, 0));
        // Nothing was ever added at index 1 or for Object, and both lookups give null rather than
        // an empty set.
        assertNull(dag.get(Integer.class, 1));
        assertNull(dag.get(Object.class, 0));
        HashSet classes = new HashSet();
        for (Iterator it = dag.classes(0); it.hasNext();)
            classes.add(it.next());
        assertEquals(new HashSet(Arrays.asList(Integer.class, Number.class, Long.class)), classes);
    }

    static class Impl implements K {
    }

    @Test
    public void classWithTwoParentsGetsTheirUnionInEitherOrder() {
        ClassDAG parentsFirst = new ClassDAG(1, 3);
        parentsFirst.add(Object.class, 0, 0);
        parentsFirst.add(K.class, 0, 1);
        parentsFirst.add(Impl.class, 0, 2);
        ClassDAG implFirst = new ClassDAG(1, 3);
        implFirst.add(Impl.class, 0, 2);
        implFirst.add(K.class, 0, 1);
        implFirst.add(Object.class, 0, 0);
        // Impl's set unites Object's id 0, K's id 1 and its own id 2, whichever end of the
        // hierarchy is added first.
        assertEquals(bits(0, 1, 2), parentsFirst.get(Impl.class, 0));
        assertEquals(bits(0, 1, 2), implFirst.get(Impl.class, 0));
    }

    @Test
    public void isPathIsTrueFromASubtypeToItsSupertype() {
        ClassDAG dag = new ClassDAG(1, 2);
        dag.add(Number.class, 0, 0);
        dag.add(Integer.class, 0, 1);
        dag.add(K.class, 0, 1);
        assertTrue(dag.isPath(Integer.class, Number.class));
        assertFalse(dag.isPath(Number.class, Integer.class));
        // Object was never added in this test, yet it is accepted as a target and the path from K
        // to it is reported.
        assertTrue(dag.isPath(K.class, Object.class));
        assertFalse(dag.isPath(Object.class, K.class));
    }

    @Test(expected = IllegalArgumentException.class)
    public void isPathOnAClassNeverAddedThrows() {
        ClassDAG dag = new ClassDAG(1, 1);
        dag.add(Number.class, 0, 0);
        // String was never added, so isPath throws IllegalArgumentException.
        dag.isPath(Number.class, String.class);
    }
}
