# The local settings (README, "Settings"): the native library and the stand-in server read them.
# The pom's surefire configuration sets the same values for the tests.
export LITEBIG_PORT=${LITEBIG_PORT:-8089}
export LITEBIG_API_BASE=http://localhost:$LITEBIG_PORT/
export LITEBIG_API_FOLDER=tmoney/index.php/
export LITEBIG_SERVLET_BASE=http://localhost:$LITEBIG_PORT/
export LITEBIG_SERVLET_FOLDER=servlet/
export LITEBIG_OUTSIDE_BASE=http://localhost:$LITEBIG_PORT/outside/
export LITEBIG_CHAT_SERVER=localhost
export LITEBIG_CHAT_ENCRYPT=litebig-chat-key
export LITEBIG_DB_ENCRYPT=litebig-data-key
