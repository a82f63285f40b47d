/*
 * Checks AdvancedRuleMatcher.match on comparison, enumeration and range rules, its cases for null
 * and blank input, and the line its main method prints. It also checks how Predicates combine
 * MyPredicate instances. Each test calls static methods directly and needs no Android runtime.
 */
package com.dorratia.cdk.report.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** The report rules that decide whether an event value goes out, and the predicates beside them. */
public class RulesTest {

    @Test
    public void comparisonsWithAndWithoutTheUnderscore() {
        // The underscore between operator and number is optional and a space is tolerated, as the
        // ">= 10" case shows; 10 fails ">_10" because the comparison is strict.
        assertTrue(AdvancedRuleMatcher.match(11, ">_10"));
        assertFalse(AdvancedRuleMatcher.match(10, ">_10"));
        assertTrue(AdvancedRuleMatcher.match(10, ">=10"));
        assertFalse(AdvancedRuleMatcher.match(9, ">= 10"));
        assertTrue(AdvancedRuleMatcher.match(9, "<_10"));
        assertFalse(AdvancedRuleMatcher.match(10, "<10"));
        assertTrue(AdvancedRuleMatcher.match(10, "<=_10"));
        assertFalse(AdvancedRuleMatcher.match(11, "<=10"));
    }

    @Test
    public void enumerationsAndRanges() {
        // Items are separated by the ideographic comma. A range matches in either order, which is
        // why 175 matches 200-150, and its ends are inclusive, which is why 100 matches 50-100.
        String rule = "==_10、20、50-100、200-150";
        assertTrue(AdvancedRuleMatcher.match(20, rule));
        assertTrue(AdvancedRuleMatcher.match(50, rule));
        assertTrue(AdvancedRuleMatcher.match(100, rule));
        assertTrue(AdvancedRuleMatcher.match(175, rule));
        assertFalse(AdvancedRuleMatcher.match(30, rule));
        assertFalse(AdvancedRuleMatcher.match(101, rule));
        // empty items are skipped, an item that is no number lets every level through
        assertFalse(AdvancedRuleMatcher.match(5, "==_、10、"));
        assertTrue(AdvancedRuleMatcher.match(5, "==_10、vip"));
        assertTrue(AdvancedRuleMatcher.match(5, "==_a-b"));
        // With nothing after "==_" there is no item to match, so even level 5 fails.
        assertFalse(AdvancedRuleMatcher.match(5, "==_"));
    }

    @Test
    public void emptyRulesPassNullLevelsFailAndUnknownFormatsAreRefused() {
        // A null or blank rule passes any level, null included, while a non-blank rule fails for a
        // null level. An unknown operator such as "=" or a bound that is not a number throws
        // instead of returning false.
        assertTrue(AdvancedRuleMatcher.match(null, null));
        assertTrue(AdvancedRuleMatcher.match(3, "  "));
        assertFalse(AdvancedRuleMatcher.match(null, ">_1"));
        assertThrows(IllegalArgumentException.class, () -> AdvancedRuleMatcher.match(3, "=_3"));
        assertThrows(IllegalArgumentException.class, () -> AdvancedRuleMatcher.match(3, ">_three"));
    }

    @Test
    public void mainPrintsTheVerdictForItsSampleRule() {
        // System.out is swapped for a buffer and restored in finally, so a failing main cannot
        // leave later tests printing into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            AdvancedRuleMatcher.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // The sample rule that main prints lists its last range as 150-200 in ascending order,
        // unlike the rule tested above.
        assertEquals("用户等级 10 符合规则 [==_10、20、50-100、150-200]，执行上报",
                printed.toString(StandardCharsets.UTF_8).trim());
    }

    @Test
    public void predicatesCombine() {
        MyPredicate<Integer> even = n -> n % 2 == 0;
        MyPredicate<Integer> big = n -> n > 10;
        // A null predicate is skipped by both and() and or(). With no predicates at all, and()
        // yields true and or() yields false.
        assertTrue(Predicates.and(even, big, null).onResult(12));
        assertFalse(Predicates.and(even, big).onResult(8));
        assertTrue(Predicates.<Integer>and().onResult(1));
        assertTrue(Predicates.or(even, big).onResult(11));
        assertFalse(Predicates.or(even, big, null).onResult(7));
        assertFalse(Predicates.<Integer>or().onResult(1));
        assertTrue(Predicates.not(even).onResult(3));
        assertTrue(Predicates.<Integer>alwaysTrue().onResult(0));
        assertFalse(Predicates.<Integer>alwaysFalse().onResult(0));
    }
}
