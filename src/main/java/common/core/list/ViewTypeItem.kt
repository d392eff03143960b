package common.core.list

import com.dbflow5.config.DBFlowDatabase
import com.dbflow5.config.FlowManager

/**
 * Base of the list beans. Gives them save and update through the model adapter registered for
 * their class; it holds no state, so serializable subclasses stay serializable.
 */
open class ViewTypeItem {
    fun save(database: DBFlowDatabase): Boolean = FlowManager.getModelAdapter(javaClass).save(this, database)

    fun update(database: DBFlowDatabase): Boolean = FlowManager.getModelAdapter(javaClass).update(this, database)
}
