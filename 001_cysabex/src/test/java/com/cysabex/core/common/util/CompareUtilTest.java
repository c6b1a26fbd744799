/*
 * Checks two styles of CompareUtil. One takes PropertyDescription lists, reports every property
 * and sorts lists by an id property into added, deleted, unchanged and changed items. The other
 * takes "property;label" field strings and returns whether anything changed.
 */
package com.cysabex.core.common.util;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;

import com.cysabex.core.common.MisException;
import com.cysabex.core.common.util.CompareUtil.ListCompareResult;
import com.cysabex.core.common.util.CompareUtil.ObjectChangedResult;
import com.cysabex.core.common.util.CompareUtil.PropertyChangedResult;
import com.cysabex.core.common.util.CompareUtil.PropertyDescription;
import com.cysabex.core.common.util.CompareUtil.PropertyDescriptionBuilder;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class CompareUtilTest {

    public static class Item {
        private final String id;
        private final String name;
        private final Integer n;

        Item(String id, String name, Integer n) {
            this.id = id;
            this.name = name;
            this.n = n;
        }

        public String getId() { return id; }
        public String getName() { return name; }
        public Integer getN() { return n; }
    }

    private static final List<PropertyDescription> NAME_N =
            PropertyDescriptionBuilder.create().add("name", "名称").add("n", "数量").build();
    /**
     * A1X differs from A1 only in n, and B2X from B2 only in name; C3 and D4 have ids found on one
     * side only.
     */
    private static final Item A1 = new Item("1", "a", 1), B2 = new Item("2", "b", 2), C3 = new Item("3", "c", 3);
    private static final Item A1X = new Item("1", "a", 9), B2X = new Item("2", "B", 2), D4 = new Item("4", "d", 4);

    /**
     * Flattens each result into sequence number, property, label, changed flag and src>target, so
     * one string comparison checks a whole result list.
     */
    private static String describe(List<PropertyChangedResult> results) {
        return results.stream().map(r -> r.getSxh() + r.getProperty() + r.getLabel() + r.isChanged()
                + r.getSrcValue() + ">" + r.getTargetValue()).collect(Collectors.joining(","));
    }

    @Test
    void compareObjectAndEqOnNamedProperties() {
        // Every listed property is reported in order, with sxh counting from 1, and n is reported
        // even though it is unchanged.
        assertEquals("1name名称truea>B,2n数量false2>2",
                describe(CompareUtil.compareObject(new Item("2", "a", 2), B2X, NAME_N)));
        assertFalse(CompareUtil.eq(A1, A1X, NAME_N));
        // Limiting the list to name ignores the differing n, so the two items count as equal.
        assertTrue(CompareUtil.eq(A1, A1X, NAME_N.subList(0, 1)));
    }

    @Test
    void compareListSortsItemsByIdIntoFourBuckets() {
        // Items are matched by id and compared on name only: id 4 is added, id 3 deleted, id 1
        // unchanged because only n differs, and id 2 changed, keeping both items.
        ListCompareResult r = CompareUtil.compareList(asList(A1, B2, C3), asList(A1X, B2X, D4), "id", NAME_N.subList(0, 1));
        assertEquals(asList(D4), r.getAdded());
        assertEquals(asList(C3), r.getDeleted());
        assertEquals(asList(A1X), r.getOriginaled());
        ObjectChangedResult changed = r.getChanged().get(0);
        assertSame(B2, changed.getSrc());
        assertSame(B2X, changed.getTarget());
        assertEquals("1name名称trueb>B", describe(changed.getPropertyChangedResults()));
        // A null source list makes every target item added.
        assertEquals(asList(A1), CompareUtil.compareList(null, asList(A1), "id", NAME_N).getAdded());
    }

    @Test
    void fieldListVariantsCompareNowWithFormer() {
        String[] fields = {"name;名称", "n"};
        // compareBasePo returns true when a listed field differs; n differs here, but name alone
        // does not.
        assertTrue(CompareUtil.compareBasePo(A1, A1X, fields));
        assertFalse(CompareUtil.compareBasePo(A1, A1X, new String[]{"name;名称"}));
        assertTrue(CompareUtil.compareList_b(asList(A1, B2), asList(A1, B2X), fields));
        assertTrue(CompareUtil.compareList_b(asList(A1), asList(A1, B2), fields));
        // Swapping the two items is reported as no change.
        assertFalse(CompareUtil.compareList_b(asList(A1, B2), asList(B2, A1), fields));
        // The first list is the new one, and the map keys mirror the buckets above; each change
        // entry is a map holding "former" and "now".
        Map<String, List<Object>> map = CompareUtil.compareList(asList(A1X, B2X, D4), asList(A1, B2, C3), new String[]{"name;名称"});
        assertEquals(asList(D4), map.get("add"));
        assertEquals(asList(C3), map.get("delete"));
        assertEquals(asList(A1X), map.get("original"));
        Map<?, ?> change = (Map<?, ?>) map.get("change").get(0);
        assertSame(B2, change.get("former"));
        assertSame(B2X, change.get("now"));
    }

    @Test
    void nullsAndMissingFields() {
        assertTrue(CompareUtil.eq(null, null, NAME_N));
        assertFalse(CompareUtil.eq(A1, null, NAME_N));
        // With no property list, A1 and B2 count as equal.
        assertTrue(CompareUtil.eq(A1, B2, null));
        // An unknown property name throws MisException rather than being skipped.
        assertThrows(MisException.class, () -> CompareUtil.compareObject(A1, B2, PropertyDescriptionBuilder.create().add("x", "x").build()));
        // compareBasePo reports two nulls as unchanged and an item against null as changed.
        assertFalse(CompareUtil.compareBasePo(null, null, new String[]{"n"}));
        assertTrue(CompareUtil.compareBasePo(A1, null, new String[]{"n"}));
        assertFalse(CompareUtil.compareList_b(asList(A1), asList(), null));
        assertTrue(CompareUtil.compareList(asList(A1), asList(), new String[0]).isEmpty());
    }
}
