// Stand-in for the JDBC driver's oracle.sql.Datum: the base of the value classes.
package oracle.sql;

public abstract class Datum
{
}
