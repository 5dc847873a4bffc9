package app.novel.android.core.book.exchange.api;

import app.core.ModuleBase;

/** Gift-code API module (POST /code/exchange with "code"). */
public class ExchangeService extends ModuleBase {
}
