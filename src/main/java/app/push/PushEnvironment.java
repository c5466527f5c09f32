/*
 * A Config subclass whose host, schema, database name, key and server URL are fixed. Only the
 * alias and type come from the constructor.
 */
package app.push;

public class PushEnvironment extends Config {
	public PushEnvironment(String alias, int type) {
		super(alias, type);
	}
	
	@Override
	public String getAlias() {
		return super.getAlias();
	}

	@Override
	public String getHost() {
		return "push.pushservice.example";
	}

	@Override
	public String getSchema() {
		return PushConstants.SCHEMA;
	}

	@Override
	public String getDatabaseName() {
		return "__database_reborn_January_one__";
	}

	@Override
	public String getKey() {
		return "";
	}

	@Override
	public String getServerUrl() {
		return "https://push.pushservice.example/push/v1";
	}
}
