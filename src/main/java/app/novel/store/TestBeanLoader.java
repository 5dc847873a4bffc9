/*
 * Supplies every stored test bean row as the result, loaded with greenDAO's loadAll on whatever
 * thread calls apply.
 */
package app.novel.store;

import app.novel.db.helper.DaoSessionHolder;
import app.util3.tool.rx.ResultSupplier;

public class TestBeanLoader implements ResultSupplier {

  @Override
  public Object apply() throws Exception {
    return DaoSessionHolder.instance.daoSession.getTestBeanDao().loadAll();
  }
}
