/*
 * Collects a column's settings through chained setters and turns them into a Column, requiring a
 * name and an attribute. After each build every setting returns to its default, so one builder can
 * produce several columns, but each column must set all its values again.
 */
package com.obtatec.database.framework;

import android.text.TextUtils;

public class ColumnBuilder {

	private String name;
	private Column.Attribute attribute;
	private boolean primaryKey = false;
	private String defaultValue;
	private boolean autoIncrement = false;
	private String constraint;
	private boolean unique = false;
	public ColumnBuilder() {

	}

	public ColumnBuilder setName(String name) {
		this.name = name;
		return this;
	}

	public ColumnBuilder setAttribute(Column.Attribute attribute) {
		this.attribute = attribute;
		return this;
	}

	public ColumnBuilder setPrimaryKey(boolean primaryKey) {
		this.primaryKey = primaryKey;
		return this;
	}

	public ColumnBuilder setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
		return this;
	}

	public ColumnBuilder setAutoIncrement(boolean autoIncrement) {
		this.autoIncrement = autoIncrement;
		return this;
	}

	public ColumnBuilder setConstraint(String constraint) {
		this.constraint = constraint;
		return this;
	}

	public ColumnBuilder setUnique(boolean unique) {
		this.unique = unique;
		return this;
	}

	public Column build() {
		if (TextUtils.isEmpty(name)) {
			throw new DatabaseRuntimeException("Column is empty!");
		}
		if (attribute == null) {
			throw new DatabaseRuntimeException("Attribute is null!");
		}
		Column column = new Column();
		column.name = name;
		column.attribute = attribute;
		column.primary = primaryKey;
		column.defaultValue = defaultValue;
		column.autoIncrement = autoIncrement;
		// The constraint value is stored as the column's indexName.
		column.indexName = constraint;
		column.unique = unique;
		// Reset so that values from this column do not carry into the next build.
		name = null;
		attribute = null;
		primaryKey = false;
		defaultValue = null;
		autoIncrement = false;
		constraint = null;
		unique = false;
		return column;
	}
}
