#!/bin/bash
# Starts the app as its host does here: Robolectric opens the launcher activity against the stub school server
# (started by the runner from stubs/) and saves a picture of the screen it reaches in target/screens/start.png.
cd "$(dirname "$0")/.."
exec mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
