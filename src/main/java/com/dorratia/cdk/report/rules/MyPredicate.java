package com.dorratia.cdk.report.rules;

/**
 * 谓词接口函数式接口
 *
 * @param <T> 参数类型
 */
public interface MyPredicate<T> {
    /**
     * Returns true when t satisfies the condition. It has one method, so a lambda can implement
     * it.
     */
    boolean onResult(T t);
}
