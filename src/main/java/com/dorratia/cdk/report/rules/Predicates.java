/*
 * Builds MyPredicate instances: two constants, a negation, and "and"/"or" combinators that test
 * their parts in argument order and stop at the first result that decides the answer.
 */
package com.dorratia.cdk.report.rules;

import java.util.ArrayList;
import java.util.List;

public class Predicates {


    //获取恒等式
    public static <T> MyPredicate<T> alwaysTrue() {
        return new MyPredicate<T>() {
            @Override
            public boolean onResult(T t) {
                return true;
            }
        };
    }

    //获取矛盾式
    public static <T> MyPredicate<T> alwaysFalse() {
        return new MyPredicate<T>() {
            @Override
            public boolean onResult(T t) {
                return false;
            }
        };
    }

    //获取逻辑与
    @SafeVarargs
    public static <T> MyPredicate<T> and(MyPredicate<T>... myPredicates) {
        // Null arguments are dropped and the rest are copied into a list when and is called, so
        // later changes to the passed array do not alter the combined predicate.
        final List<MyPredicate<? super T>> list = new ArrayList<>();
        for (MyPredicate<? super T> predicate : myPredicates) {
            if (predicate == null) {
                continue;
            }
            list.add(predicate);
        }

        return new MyPredicate<T>() {
            @Override
            public boolean onResult(T t) {
                for (MyPredicate<? super T> predicate : list) {
                    if (!predicate.onResult(t)) {
                        return false;
                    }
                }
                // With no non-null predicates the loop does nothing and the conjunction is true.
                return true;
            }
        };
    }

    //获取逻辑或
    @SafeVarargs
    public static <T> MyPredicate<T> or(MyPredicate<T>... myPredicates) {
        final List<MyPredicate<? super T>> list = new ArrayList<>();
        for (MyPredicate<? super T> predicate : myPredicates) {
            if (predicate == null) {
                continue;
            }
            list.add(predicate);
        }
        return new MyPredicate<T>() {
            @Override
            public boolean onResult(T t) {
                for (MyPredicate<? super T> predicate : list) {
                    if (predicate.onResult(t)) {
                        return true;
                    }
                }
                // An empty disjunction is false; for example, or(null) rejects every input.
                return false;
            }
        };
    }

    //获取逻辑非
    public static <T> MyPredicate<T> not(MyPredicate<T> myPredicate) {
        return new MyPredicate<T>() {
            @Override
            public boolean onResult(T t) {
                // The wrapped predicate is evaluated on each call, not once at construction.
                return !myPredicate.onResult(t);
            }
        };
    }

}
