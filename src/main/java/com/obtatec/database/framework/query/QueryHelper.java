/*
 * Declares an empty public class in the query package, with no members.
 */
package com.obtatec.database.framework.query;

public class QueryHelper  {
}
