// A small stand-in for LiteOrm (com.litesuits.orm), written from the app's callers.
package com.litesuits.orm.db.assit;

/**
 * A query on one class's table, with at most one "column equals value" condition.
 */
public class QueryBuilder<T> {

    private final Class<T> queryClass;
    private String whereColumn;
    private Object whereValue;

    private QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public static <T> QueryBuilder<T> create(Class<T> queryClass) {
        return new QueryBuilder<>(queryClass);
    }

    /**
     * The column must be one of the class's stored fields; the value is sent as an SQL parameter.
     */
    public QueryBuilder<T> whereEquals(String column, Object value) {
        whereColumn = column;
        whereValue = value;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String getWhereColumn() {
        return whereColumn;
    }

    public Object getWhereValue() {
        return whereValue;
    }
}
