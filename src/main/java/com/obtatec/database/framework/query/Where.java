/*
 * Builds filter conditions as trees: a SINGLE node compares a key with a value, and a GROUP node
 * joins child conditions with AND or OR. Both factories take instances from a small shared free
 * list, and recycle() clears a node, recycles its children and puts it back. A recycled object may
 * be handed out again by the next factory call, so a caller must not keep using it.
 */
package com.obtatec.database.framework.query;

import android.text.TextUtils;

import java.util.Arrays;

public class Where {
	/**
	 * Cap on pooled instances; once the pool is full, recycled objects are just dropped for
	 * garbage collection.
	 */
	private static final int MAX_POOL_SIZE = 10;

	private static final Object sPoolLock = new Object();
	/**
	 * Head of the free list, chained through each pooled object's next field.
	 */
	private static Where sPool;
	private static int sPoolSize = 0;

	private Where next;
	private Type type;
	private SingleType singleType;
	private String key;
	private String mValue;
	private GroupType groupType;
	private Where[] wheres;
	private String groupBy;
	private String[] columns;
	
	/**
	 * Pops the head of the pool under the lock and clears its link; when the pool is empty it
	 * creates a new instance.
	 */
	private static final Where obtain() {
		synchronized (sPoolLock) {
			if (sPool != null) {
				Where where = sPool;
				sPool = where.next;
				where.next = null;
				sPoolSize--;
				return where;
			}
		}

		return new Where();
	}

	/**
	 * Recycle the Where object
	 * 
	 * @param where
	 */
	private static void release(Where where) {
		// Reads and writes the pool without locking itself, so it relies on recycle() holding
		// sPoolLock.
		if (sPoolSize < MAX_POOL_SIZE) {
			where.next = sPool;
			sPool = where;
			sPoolSize++;
		}
	}
	
	public static final Where createSingle(SingleType type, String key, String value) {
		if (type == null) {
			throw new NullPointerException("SingleType is null!");
		}
		// TextUtils.isEmpty is true for both null and "", so an empty key also raises
		// NullPointerException.
		if (TextUtils.isEmpty(key)) {
			throw new NullPointerException("Key is empty!");
		}
		if (TextUtils.isEmpty(value)) {
			throw new NullPointerException("Value is empty!");
		}
		
		Where where = obtain();
		where.type = Type.SINGLE;
		where.singleType = type;
		where.key = key;
		where.mValue = value;
		
		return where;
	}
	
	public static final Where createGroup(GroupType type, Where... wheres) {
		if (type == null) {
			throw new NullPointerException("GroupType is null!");
		}
		if (wheres == null) {
			throw new NullPointerException("Wheres is null!");
		}
		// Rejecting an empty array means every group holds at least one child.
		if (wheres.length == 0) {
			throw new NullPointerException("Wheres is empty!");
		}
		
		Where where = obtain();
		where.type = Type.GROUP;
		where.groupType = type;
		where.wheres = wheres;
		
		return where;
	}
	
	private Where() {
		super();
	}
	
	public Type getType() {
		return type;
	}

	public SingleType getSingleType() {
		return singleType;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return mValue;
	}

	public GroupType getGroupType() {
		return groupType;
	}

	public Where[] getWheres() {
		return wheres;
	}

	public String getGroupBy() {
		return groupBy;
	}

	public void setGroupBy(String groupBy) {
		this.groupBy = groupBy;
	}

	public String[] getColumns() {
		return columns;
	}

	public void setColumns(String[] columns) {
		this.columns = columns;
	}
	
	public void recycle() {
		type = null;
		singleType = null;
		key = null;
		mValue = null;
		groupType = null;
		groupBy = null;
		columns = null;
		// Children are recycled first, so recycling the root of a tree returns the whole tree to
		// the pool.
		if (wheres != null) {
			for (Where where : wheres) {
				where.recycle();
			}
			wheres = null;
		}
		synchronized (sPoolLock) {
			// Skips the release when this object is the pool head or still links to another pooled
			// object.
			if (next == null && sPool != this) {
				release(this);
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "Where: " + type + ", " + singleType + ", " + key + ", "
				+ mValue + ", " + groupType + ", " + Arrays.toString(wheres);
	}

	public enum Type {
		SINGLE,
		GROUP
	}
	
	public enum SingleType {
		GREATER_THAN,
		LESSER_THAN,
		EQUALS_OR_GREATER_THAN,
		EQUALS_OR_LESSER_THAN,
		EQUALS
	}
	
	public enum GroupType {
		AND,
		OR
	}
}
