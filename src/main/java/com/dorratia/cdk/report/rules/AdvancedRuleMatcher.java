/*
 * Decides whether an integer level satisfies a textual rule: match strips the operator and an
 * optional "_" prefix, then either compares the level with one parsed number or hands the
 * remaining list to checkEqualRule for point and range matching. A blank rule always passes, a
 * null level never does, and a rule with no recognised operator throws before the level is looked
 * at.
 */
package com.dorratia.cdk.report.rules;

/**
 * 终极版规则匹配器。
 * <p>
 * 支持规则格式：
 * <p>
 * 1. 比较运算：">_10", ">=10", "<10", "<=10"（仅当前用户整数等级适用）
 * <p>
 * 2. 多组枚举与区间：
 * <p>
 * 格式："==_10、20、50-100、150-200"
 * <p>
 * - 单个数字表示单点匹配。
 * <p>
 * - "A-B" 表示区间匹配，A 和 B 自动排序，包含两端。
 * <p>
 * - 支持多组，用中文顿号 "、" 分隔。
 * <p>
 * - 空项跳过；非数字项视为命中。
 * <p>
 * 3. 容错：
 * <p>
 * - 规则为空 → 直接通过（return true）；level 为 null → 不命中（return false）
 * <p>
 * - 比较运算和区间规则仅适用于纯数字。
 */
public class AdvancedRuleMatcher {

    /**
     * @param level     当前用户整数等级（可空）
     * @param rule      规则字符串，如 "==_10、20、50-100、150-200" 或 ">=_10"
     * @return true     命中规则
     */
    public static boolean match(Integer level, String rule) {
        if (rule == null || rule.trim().isEmpty()) {
            return true; // 空规则直接命中
        }

        String operator;
        String value;

        // 解析操作符和规则值
        if (rule.startsWith(">=")) {
            operator = ">=";
            value = rule.substring(2);
        } else if (rule.startsWith("<=")) {
            operator = "<=";
            value = rule.substring(2);
        } else if (rule.startsWith(">")) {
            operator = ">";
            value = rule.substring(1);
        } else if (rule.startsWith("<")) {
            operator = "<";
            value = rule.substring(1);
        } else if (rule.startsWith("==")) {
            operator = "==";
            value = rule.substring(2);
        } else {
            // Reached for forms such as "=10" or "!=10"; the throw happens even when level is
            // null, because parsing comes first.
            throw new IllegalArgumentException("不支持的规则格式: " + rule);
        }

        // 规则值以 "_" 开头时去掉该前缀
        if (value.startsWith("_")) {
            value = value.substring(1);
        }
        value = value.trim();

        // 空 level 不命中
        if (level == null) {
            return false;
        }

        // level 非纯数字，直接通过
        if (!level.toString().matches("^\\d+$")) {
            return true;
        }

        // 数字比较
        if (">".equals(operator)) {
            // A non-numeric value such as ">abc" makes parseInt throw IllegalArgumentException,
            // whereas the "==" form treats such items as hits.
            return level > parseInt(value);
        } else if (">=".equals(operator)) {
            return level >= parseInt(value);
        } else if ("<".equals(operator)) {
            return level < parseInt(value);
        } else if ("<=".equals(operator)) {
            return level <= parseInt(value);
        } else if ("==".equals(operator)) {
            return checkEqualRule(level, value);
        }

        return false;
    }

    /**
     * 解析相等规则，支持多组枚举与区间，空项跳过，非数字项视为命中
     *
     * @param level 用户等级
     * @param rule  "10、20、50-100、150-200"
     */
    private static boolean checkEqualRule(int level, String rule) {
        // An operator with nothing after it, such as "==_", leaves an empty value and fails for
        // every level.
        if (rule == null || rule.isEmpty()) return false;

        // Items are separated only by the full-width "、"; "10,20" stays one item, fails to parse
        // and so counts as a hit.
        String[] parts = rule.split("、");
        for (String part : parts) {
            part = part.trim();
            if (part.isEmpty()) continue;

            if (part.contains("-")) {
                // 区间处理
                String[] range = part.split("-");
                // split drops trailing empty strings, so "5-" yields one element and "1-2-3"
                // three, and both items are skipped.
                if (range.length != 2) continue;
                try {
                    int start = Integer.parseInt(range[0].trim());
                    int end = Integer.parseInt(range[1].trim());
                    // The ends are ordered, so "100-50" behaves like "50-100": level 75 gives low
                    // 50 and high 100 and matches, both ends inclusive.
                    int low = Math.min(start, end);
                    int high = Math.max(start, end);
                    if (level >= low && level <= high) return true;
                } catch (NumberFormatException ignored) {
                    return true; // 区间非法
                }
            } else {
                // 单个数字
                try {
                    int num = Integer.parseInt(part);
                    if (level == num) return true;
                } catch (NumberFormatException ignored) {
                    return true; // 无效项直接通过
                }
            }
        }
        return false;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("规则中数字格式错误: " + s);
        }
    }

    /**
     * Level 10 hits the first item "10", so the match message is printed.
     */
    public static void main(String[] args) {
        String rule = "==_10、20、50-100、150-200";
        int userLevel = 10;
        if (match(userLevel, rule)) {
            System.out.println("用户等级 " + userLevel + " 符合规则 [" + rule + "]，执行上报");
        } else {
            System.out.println("用户等级 " + userLevel + " 不符合规则 [" + rule + "]，忽略");
        }
    }
}
