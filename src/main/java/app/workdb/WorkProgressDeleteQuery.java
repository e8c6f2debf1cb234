/*
 * Supplies the SQL for a reusable statement that deletes progress rows from the WorkProgress
 * table, for one work item or for all, as chosen by the variant given at construction.
 */
package app.workdb;

import app.sql.ReusableStatement;
import app.storage.SqlDatabase;

public final class WorkProgressDeleteQuery extends ReusableStatement {
    public final int variant;

    public WorkProgressDeleteQuery(SqlDatabase workDatabase, int variant) {
        super(workDatabase);
        this.variant = variant;
    }

    @Override // ReusableStatement
    public final String createQuery() {
        // Variant 0 deletes only rows whose work_spec_id matches the bound parameter; any other
        // value clears the whole table.
        switch (this.variant) {
            case 0:
                return "DELETE from WorkProgress where work_spec_id=?";
            default:
                return "DELETE FROM WorkProgress";
        }
    }
}
